package cn.talsatec.ai.util;

import android.text.TextUtils;
import android.widget.EditText;

public class EditUtil {

    /**
     * Verify the phone
     * @param phone phone number
     * @param editText EditText
     */
    public static void checkPhoneEdit(String phone, EditText editText) {

        // Only the last character is checked, so earlier non-digits, such as in pasted text,
        // remain. A trailing non-digit is dropped and the cursor moves to the trimmed length.
        if (phone != null && editText != null && phone.length() >= 1) {
            if (!UtilHelpers.isNumber(phone.substring(phone.length() - 1, phone.length()))) {
                editText.setText(phone.substring(0, phone.length() - 1));
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }
    }

    /**
     * Verify the phone number
     * @param phone phone number
     * @return True available, false for not.
     */
    public static boolean isPhoneAvailable(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return false;
        } else if (!UtilHelpers.isMobileNumber(phone)) {
            return false;
        }

        return true;
    }

    /**
     * Verify the check code
     * @param verifyCode check code
     * @return True available, false for not.
     */
    public static boolean isVerifyCodeAvailable(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            return false;
        } else if (!UtilHelpers.isVerifyCode(verifyCode)) {
            return false;
        }

        return true;
    }

    /**
     * Verify the exchange code
     * @param verifyCode exchange code
     * @return True available, false for not.
     */
    public static boolean isExchangeCodeAvailable(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            return false;
        } else if (verifyCode.length() < 6) {
            return false;
        }

        return true;
    }

    /**
     * Verify the promotion code
     * @param promotionCode promotion code
     * @return True available, false for not.
     */
    public static boolean isPromotionCodeAvailable(String promotionCode) {
        if (TextUtils.isEmpty(promotionCode)) {
            return false;
        } else if (!UtilHelpers.isPromotionCode(promotionCode)) {
            return false;
        }

        return true;
    }

    /**
     * Verify the password
     *
     * @param password 密码
     * @return True available, false for not.
     */
    public static boolean isPasswordAvailable(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        } else if (password.length() < 6) {
            // Same 6-character minimum, with no other rules.
            return false;
        }

        return true;
    }

    /**
     * Check whether the passwords are consistent
     * @param etPassword2 password1
     * @param etPassword3 password2
     * @return Consistent for true, false for not.
     */
    public static boolean isSamePassword(EditText etPassword2, EditText etPassword3) {
        // Throws if either EditText is null.
        String password1 = etPassword2.getText().toString();
        String password2 = etPassword3.getText().toString();

        // Empty fields never match. The comparison is exact, without trimming.
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            return false;
        } else if (!password1.equals(password2)) {
            return false;
        }

        return true;
    }
}
