package com.lemon.utils;

/**
 * Looks up resource ids in the R that aapt generates for the library's manifest package.
 */
public final class ResUtils {
    private ResUtils() {
    }

    /**
     * Takes "name|type", for example "ksad_coupon_dialog_card|id", and returns R.type.name, or 0
     * when there is no such resource.
     */
    public static int getResourceId(String nameAndType) {
        // Text without "|" leaves parts[1] out of range; that exception is caught and 0 returned.
        String[] parts = nameAndType.split("\\|");
        try {
            return Class.forName("com.belrorix.adkit.R$" + parts[1]).getField(parts[0]).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
