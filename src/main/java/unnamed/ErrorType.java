package unnamed;

/** How bad a reported error is; its value is the crash level sent with the report. */
public enum ErrorType {
    CRITICAL("critical"), JSON_ERROR("json_error");

    private final String value;

    ErrorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
