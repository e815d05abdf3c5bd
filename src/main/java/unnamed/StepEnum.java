package unnamed;

/** The main pager's tabs, in page order (the ordinal is the page index). */
public enum StepEnum {
    STATUS("Статус", "Outlined.Shield"),
    SERVERS("Серверы", "Outlined.Dns"),
    LOG("Журнал", "Outlined.ListAlt"),
    PROFILE("Профиль", "Outlined.Person");

    public final String label;
    public final VectorIcon icon;

    StepEnum(String label, String iconName) {
        this.label = label;
        this.icon = new VectorBuilder(iconName, 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96).build();
    }
}
