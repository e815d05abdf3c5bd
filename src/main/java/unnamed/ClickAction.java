/*
 * Holds two actions chosen by kind. Kind 0 plays the platform sound effect for a focus move. Any
 * other kind composes a layout node that carries a dialog label as semantics and then runs the
 * held content. target is a View for kind 0 and a ModifierHolder otherwise, and the meaning of the
 * two invoke arguments changes with it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.SoundEffectConstants;
import android.view.View;

import com.renlavik.connect.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ClickAction implements Function2 {
    public final byte kind;
    public final Object target;

    public ClickAction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                int direction = ((FocusDirection) object).value;
                boolean forward = (Boolean) object2;
                // A direction with no Android counterpart gives null, and then no sound is played.
                Integer androidDirection = FocusDirections.toAndroidDirection(direction);
                if (androidDirection != null) {
                    // API 31 and later pass the flag on as getConstantForFocusDirection's repeating flag. Older versions
                    // use the platform constant for the direction alone.
                    int soundEffect = Build.VERSION.SDK_INT >= 31 ? SoundEffectConstants.getConstantForFocusDirection(androidDirection, forward) : SoundEffectConstants.getContantForFocusDirection(androidDirection);
                    ((View) this.target).playSoundEffect(soundEffect);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) object;
                int changedFlags = ((Number) object2).intValue();
                ModifierHolder directive = (ModifierHolder) this.target;
                // Bit 0 of changedFlags, and whether the low two bits equal 2, decide whether the body runs
                // or the group is skipped.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    composer.consume(Locals.CONFIG);
                    // The label is read from resources on each composition; only a change in its
                    // value replaces the remembered ActionLabel below.
                    String label = ((Context) composer.consume(Locals.CONTEXT)).getResources().getString(R.string.m3c_dialog);
                    ModifierChain modifier = (ModifierChain) directive.modifier;
                    PaddingSpec padding = PaddingSpec.NONE;
                    // Passes 280 and 560 as the first and third size bounds and NaN for the second
                    // and fourth.
                    ModifierChain sized = Sizes.sizeIn(modifier, 280.0f, Float.NaN, 560.0f, Float.NaN);
                    boolean changed = composer.changed(label);
                    Object remembered = composer.rememberedValue();
                    // A new ActionLabel is built only when the label differs from the last
                    // composition or the slot is still empty; otherwise the semantics lambda keeps
                    // its identity.
                    if (changed || remembered == ComposerSentinel.EMPTY) {
                        remembered = new ActionLabel(label, (byte) 0);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 labelSemantics = (Function1) remembered;
                    ModifierChain withSemantics = sized.then(Semantics.semantics(ModifierFactory.EMPTY, labelSemantics));
                    MeasurePolicy measurePolicy = Boxes.policy(PolicyType.topStart, true);
                    int keyHash = KeyHashes.of(composer);
                    LocalsMap localMap = composer.getCompositionLocalMap();
                    ModifierChain applied = ModifierFactory.applyLayout(composer, withSemantics);
                    composer.startRestart();
                    // While inserting, a node is created from LAYOUT_NODE; on recomposition the
                    // existing group is skipped over and only the setters below update it.
                    if (composer.inserting) {
                        composer.createNode(NodeFactories.LAYOUT_NODE);
                    } else {
                        composer.skipCurrentGroup();
                    }
                    Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, measurePolicy);
                    Nodes.set(PolicyType.SET_LOCAL_MAP, composer, localMap);
                    NodeSetter setKeyHash = PolicyType.SET_KEY_HASH;
                    // The key hash is written when inserting or when it differs from the
                    // remembered value, which avoids a redundant node update.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        Updates.update(keyHash, composer, keyHash, setKeyHash);
                    }
                    Nodes.set(PolicyType.SET_MODIFIER, composer, applied);
                    ((ComposableBlock) directive.content).invoke(composer, 0);
                    composer.endGroup(true);
                } else {
                    // A skipped group leaves its previous output in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
