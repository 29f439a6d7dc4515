package os.sdk.usersource.usersourcesdk.utils;

public class BalanceUtils {
    /**
     * Decimal digits of the value, sign left out: 0 has one digit, 20 has two.
     */
    public static int getDigitCount(int value) {
        return String.valueOf(Math.abs((long) value)).length();
    }
}
