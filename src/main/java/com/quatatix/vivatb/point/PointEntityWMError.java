package com.quatatix.vivatb.point;

/**
 * Report point of an error: where it happened (category and scene, such as "error"/"load"),
 * its code and message.
 */
public class PointEntityWMError extends PointEntityWind {

    private String error_code;
    private String error_message;
    private String external_error_code;

    public static PointEntityWMError WindError(String category, String scene, int errorCode, String errorMessage) {
        PointEntityWMError pe = new PointEntityWMError();
        pe.setAc_type("666");
        pe.setCategory(category);
        pe.setSub_category(scene);
        // Kept as a decimal string, e.g. -1 becomes "-1".
        pe.error_code = String.valueOf(errorCode);
        pe.error_message = errorMessage;
        return pe;
    }

    /**
     * Optional; stays null unless set after WindError.
     */
    public void setExternal_error_code(String external_error_code) {
        this.external_error_code = external_error_code;
    }
}
