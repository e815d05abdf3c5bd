/*
 * Runs one of seven coroutine bodies, chosen by stateIndex: replacing a stored connect job (0),
 * listing an SMB directory (1), registering a lifecycle observer (2), clearing a flag unless the
 * state is Connected (3), timing a server with the system ping command (4), timing a TCP connect
 * to a probe address (5), and setting a GoBackend tunnel DOWN (6, the default branch). create
 * copies the captured values into a fresh instance with the same index. invoke calls create and
 * then invokeSuspend, which switches on the index again to run the body. Checked exceptions from
 * any body leave through sneakyThrow unwrapped.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public final class BackgroundAction extends JavaSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body; create passes it on unchanged, so every copy runs the same branch.
     */
    public final byte stateIndex;
    /**
     * For indexes 1, 3, 4 and 5 this is the first captured value: a session, a readable state, a
     * server or a manager. For 0, 2 and 6 it is the coroutine scope that create stores after
     * building the copy, which is why it is not final.
     */
    public Object scope;
    /**
     * Second captured value, or the only one for indexes 0, 2 and 6: a connect holder, a lifecycle
     * scope or a session manager.
     */
    public final Object input;

    /**
     * Used for bodies that capture two values; scope here is a captured value, not a coroutine
     * scope.
     */
    public BackgroundAction(Object scope, Object input, Continuation completion, byte stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.scope = scope;
        this.input = input;
    }

    /**
     * Used for bodies that capture one value and read the coroutine scope; scope stays null until
     * create assigns it.
     */
    public BackgroundAction(Object input, Continuation completion, byte stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.input = input;
    }

  /**
   * Builds the instance that actually runs, a fresh copy per call, so the receiver can be invoked
   * again. Branches 6, 2 and the fallback 0 store the scope argument in the copy's scope field;
   * the others reuse this.scope and ignore the argument. An index outside 1 to 6 lands on the
   * fallback and becomes a 0 body.
   */
  @Override
  public final Continuation create(Continuation completion, Object scope) {
    switch (this.stateIndex) {
      case 6: {
        BackgroundAction backgroundAction = new BackgroundAction((VpnSessionManager)this.input, completion, (byte)6);
        backgroundAction.scope = scope;
        return backgroundAction;
      }
      case 5: {
        BackgroundAction backgroundAction = new BackgroundAction((VpnSessionManager)this.scope, (VpnResource)this.input, completion, (byte)5);
        return backgroundAction;
      }
      case 4: {
        BackgroundAction backgroundAction = new BackgroundAction((VpnServer)this.scope, (VpnSessionManager)this.input, completion, (byte)4);
        return backgroundAction;
      }
      case 3: {
        BackgroundAction backgroundAction = new BackgroundAction((ReadableState)this.scope, (StateBox)this.input, completion, (byte)3);
        return backgroundAction;
      }
      case 2: {
        BackgroundAction backgroundAction = new BackgroundAction((LifecycleCoroutineScopeImpl)this.input, completion, (byte)2);
        backgroundAction.scope = scope;
        return backgroundAction;
      }
      case 1: {
        BackgroundAction backgroundAction = new BackgroundAction((SmbSession)this.scope, (SmbFile)this.input, completion, (byte)1);
        return backgroundAction;
      }
    }
    BackgroundAction backgroundAction = new BackgroundAction((ConnectHolder)this.input, completion, (byte)0);
    backgroundAction.scope = scope;
    return backgroundAction;
  }

  /**
   * Indexes 6, 3 and 2 run the body and return Unit whatever it produced. The others return
   * invokeSuspend's value, such as the job-stored flag, the sorted entry list or a ping result.
   */
  @Override
  public final Object invoke(Object coroutineScope, Object completion) {
    switch (this.stateIndex) {
      case 6: {
        BackgroundAction backgroundAction = (BackgroundAction)this.create((Continuation)completion, (CoroutineScope)coroutineScope);
        Unit unit = Unit.INSTANCE;
        backgroundAction.invokeSuspend(unit);
        return unit;
      }
      case 5: {
        BackgroundAction backgroundAction = (BackgroundAction)this.create((Continuation)completion, (CoroutineScope)coroutineScope);
        Unit unit = Unit.INSTANCE;
        return backgroundAction.invokeSuspend(unit);
      }
      case 4: {
        BackgroundAction backgroundAction = (BackgroundAction)this.create((Continuation)completion, (CoroutineScope)coroutineScope);
        Unit unit = Unit.INSTANCE;
        return backgroundAction.invokeSuspend(unit);
      }
      case 3: {
        BackgroundAction backgroundAction = (BackgroundAction)this.create((Continuation)completion, (CoroutineScope)coroutineScope);
        Unit unit = Unit.INSTANCE;
        backgroundAction.invokeSuspend(unit);
        return unit;
      }
      case 2: {
        BackgroundAction backgroundAction = (BackgroundAction)this.create((Continuation)completion, (CoroutineScope)coroutineScope);
        Unit unit = Unit.INSTANCE;
        backgroundAction.invokeSuspend(unit);
        return unit;
      }
      case 1: {
        BackgroundAction backgroundAction = (BackgroundAction)this.create((Continuation)completion, (CoroutineScope)coroutineScope);
        Unit unit = Unit.INSTANCE;
        return backgroundAction.invokeSuspend(unit);
      }
    }
    BackgroundAction backgroundAction = (BackgroundAction)this.create((Continuation)completion, (CoroutineScope)scope);
    Unit unit = Unit.INSTANCE;
    return backgroundAction.invokeSuspend(unit);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    try {
        switch (this.stateIndex) {
          case 0: {
            // Each branch first rethrows a failure delivered as the resume result, before doing
            // any work.
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope)this.scope;
            ConnectHolder holder = (ConnectHolder)this.input;
            // Takes and clears the previous job so it can be handed to the new ConnectAction; the
            // slot stays null until the new job is stored below.
            Job prev = (Job)holder.jobRef.getAndSet(null);
            AtomicReference jobRef = holder.jobRef;
            Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectAction(prev, holder, null, (byte)2));
            // Stores the new job only while no other job has been stored meanwhile
            while (true) {
                boolean set;
                // Returns true when the slot was still empty and now holds this job. If another
                // job got there first it returns false, and the newly launched job is not stored.
                if (jobRef.compareAndSet(null, job)) {
                    set = true;
                } else {
                    // A failed compareAndSet followed by a null read means the slot changed and
                    // emptied again in between, so the attempt is retried.
                    if (jobRef.get() == null) {
                        continue;
                    }
                    set = false;
                }
                return set;
            }
          }
          case 1: {
            ResultKt.throwOnFailure(result);
            SmbSession session = (SmbSession)this.scope;
            SmbFile dir = (SmbFile)this.input;
            try {
                // listFiles does the network listing; SMB failures from it are sorted into auth
                // and other errors by the catch below.
                SmbFile[] files = dir.listFiles();
                ArrayList<SmbEntry> list = new ArrayList<>();
                for (SmbFile entry : files) {
                    String name = entry.getName();
                    // Directory names come back with a trailing slash, which sets isDir and is
                    // then removed; for example "docs/" gives isDir true and the name "docs".
                    boolean isDir = name.endsWith("/");
                    String entryName = StringsKt.trimEnd(name, '/');
                    SmbEntry smbEntry;
                    // Hidden shares ending in "$" and dot files are left out
                    if (!entryName.endsWith("$") && !entryName.startsWith(".")) {
                        long modified = 0L;
                        // Directories report size 0 without calling length.
                        long size = isDir ? 0L : entry.length();
                        // Compared by reference: at the session root the timestamp stays 0 and
                        // lastModified is never called, while deeper directories read it for each
                        // entry.
                        if (dir != session.root) {
                            modified = entry.lastModified();
                        }
                        smbEntry = new SmbEntry(entry, entryName, isDir, size, modified);
                    } else {
                        smbEntry = null;
                    }
                    if (smbEntry != null) {
                        list.add(smbEntry);
                    }
                }
                // Sorted by the SortKey 4 comparison first, with SortKey 5 breaking ties; the
                // result is a new list.
                return CollectionsKt.sortedWith(list, ComparisonsKt.compareBy(new SortKey((byte)4), new SortKey((byte)5)));
            } catch (SmbException e) {
                // Only an SmbAuthException, or an NT status found in AUTH_FAILURE_STATUSES,
                // becomes SmbAuthRequiredException; any other SmbException is rethrown as is.
                if (!(e instanceof SmbAuthException) && !SmbSession.AUTH_FAILURE_STATUSES.contains(e.getNtStatus())) {
                    throw e;
                }
                throw new SmbAuthRequiredException();
            }
          }
          case 2: {
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope)this.scope;
            LifecycleCoroutineScopeImpl observer = (LifecycleCoroutineScopeImpl)this.input;
            Lifecycle lifecycle = observer.lifecycle;
            // The observer is added only when the lifecycle state is at or after INITIALIZED in
            // enum order. Otherwise the job in this scope's context, if there is one, is
            // cancelled.
            if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                lifecycle.addObserver(observer);
            } else {
                Job job = (Job)scope.getCoroutineContext().get(Job.Key);
                if (job != null) {
                    job.cancel(null);
                }
            }
            return Unit.INSTANCE;
          }
          case 3: {
              ResultKt.throwOnFailure(result);
              ReadableState state = (ReadableState)this.scope;
              // Any value other than a Connected one sets the box to false; a Connected state
              // leaves the box untouched.
              if (!(state.getValue() instanceof Connected)) {
                  ((StateBox)this.input).setValue(Boolean.FALSE);
              }
              return Unit.INSTANCE;
          }
          case 4: {
            ResultKt.throwOnFailure(result);
            VpnServer server = (VpnServer)this.scope;
            String host = server.host;
            Object outcome;
            try {
                // Sends three echoes 0.2 s apart and waits at most 2 s for each reply; stderr is
                // merged so the whole output is read as one text.
                String[] command = new String[]{"ping", "-c", "3", "-i", "0.2", "-W", "2", host};
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                InputStream inputStream = process.getInputStream();
                Charset charset = Charsets.UTF_8;
                InputStreamReader reader = new InputStreamReader(inputStream, charset);
                String text = TextStreamsKt.readText(new BufferedReader(reader, 8192));
                // Output is read to the end before waitFor. The exit code is not checked; only the
                // parsed times decide the result.
                process.waitFor();
                // Captures the number after "time=" or "time<"; for example "time=12.4" yields
                // 12.4.
                Sequence matches = new Regex("time[=<]([\\d.]+)").findAll(text, 0);
                Iterator iterator = matches.iterator();
                // Lowest round-trip time reported by ping
                Double fastest;
                if (!iterator.hasNext()) {
                    fastest = null;
                } else {
                    MatchResult match = (MatchResult)iterator.next();
                    List groups = match.getGroupValues();
                    double min = Double.parseDouble((String)groups.get(1));
                    while (iterator.hasNext()) {
                        MatchResult next = (MatchResult)iterator.next();
                        List nextGroups = next.getGroupValues();
                        min = Math.min(min, Double.parseDouble((String)nextGroups.get(1)));
                    }
                    fastest = min;
                }
                // Truncates to whole milliseconds with a floor of 1, so 0.45 becomes 1 and 12.9
                // becomes 12. No matches give a null latency.
                if (fastest != null) {
                    int ms = (int)fastest.doubleValue();
                    outcome = ms >= 1 ? ms : 1;
                } else {
                    outcome = null;
                }
            }
            catch (Throwable t) {
                // Any failure to start, read or parse becomes a Result failure, which the next
                // line turns into a null latency.
                outcome = ResultKt.createFailure(t);
            }
            Integer latency = (Integer)(!(outcome instanceof Result.Failure) ? outcome : null);
            return new ServerPing(server, latency);
          }
          case 5: {
            ResultKt.throwOnFailure(result);
            VpnResource resource = (VpnResource)this.input;
            String host = resource.probe;
            // The host is the text before the first colon, or the whole probe when there is no
            // colon.
            int idx = host.indexOf(':');
            if (idx != -1) {
                host = host.substring(0, idx);
            }
            String probe = resource.probe;
            Integer port = StringsKt.toIntOrNull(StringsKt.substringAfter(probe, ':', probe));
            PingResult pingResult;
            if (port != null) {
                int portValue = port;
                // Elapsed time covers socket creation and the connect, which has a 4000 ms
                // timeout.
                long start = System.nanoTime();
                try {
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(host, portValue), 4000);
                    } catch (Throwable t) {
                        // On a failed connect, the socket is closed with the original error kept,
                        // and the error is rethrown into the outer catch.
                        CloseableKt.closeFinally(socket, t);
                        throw t;
                    }
                    socket.close();
                    int ms = (int)((System.nanoTime() - start) / 1000000L);
                    // Anything above 500 ms counts as SLOW, so exactly 500 is UP; for example 730
                    // ms gives SLOW with latency 730.
                    PingStatus state = ms > 500 ? PingStatus.SLOW : PingStatus.UP;
                    return new PingResult(resource, state, ms);
                } catch (Exception e) {
                    // unreachable server, reported as down below
                }
                // Reached only when creating, connecting or closing the socket threw.
                pingResult = new PingResult(resource, PingStatus.DOWN, null);
            } else {
                pingResult = new PingResult(resource, PingStatus.UNKNOWN, null);
            }
            return pingResult;
          }
          default: {
            // Index 6 and any other unmatched index ask the backend to set the manager's tunnel
            // DOWN. Any error from getValue or setState is discarded, so once past the result
            // check the body returns Unit.
            CoroutineScope scope = (CoroutineScope)this.scope;
            ResultKt.throwOnFailure(result);
            VpnSessionManager manager = (VpnSessionManager)this.input;
            try {
                ((GoBackend)manager.reconnectTimer.getValue()).setState(manager.serviceHandle, Tunnel.State.DOWN, null);
            } catch (Throwable ignored) {
            }
            return Unit.INSTANCE;
          }
        }
    } catch (Throwable t) {
        throw sneakyThrow(t);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates unchanged and callers need no
    // throws clause.
    throw (T) thrown;
  }
}
