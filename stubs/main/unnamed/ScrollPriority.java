// Stand-in for Compose foundation's MutatePriority (not served here).
package unnamed;

public enum ScrollPriority {
    Default, UserInput, PreventUserInput
}
