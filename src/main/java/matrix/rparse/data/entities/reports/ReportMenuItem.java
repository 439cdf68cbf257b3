package matrix.rparse.data.entities.reports;

/**
 * One entry of the report menu: title, description and the kind of report it opens.
 */
public class ReportMenuItem {
    public enum ReportType {
        TABLE,
        BAR,
        PIE
    }

    private final String name;
    private final String description;
    private final ReportType type;

    public ReportMenuItem(String name, String description, ReportType type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ReportType getType() {
        return type;
    }
}
