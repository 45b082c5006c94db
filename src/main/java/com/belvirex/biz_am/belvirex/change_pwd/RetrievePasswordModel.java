/*
 * Declares three password-retrieval operations, each with its own listener: request a code for a
 * phone number, check a code for a username, and advance to the next step.
 */
package com.belvirex.biz_am.belvirex.change_pwd;

public interface RetrievePasswordModel {
    interface OnIdentifyListener{
        void onSuccess(String s);
        void onFailed();
        void onPhoneIsEmpty();

    }
    void onGetIdentifyingCode(String phoneNum, OnIdentifyListener listener);

    /**
     * 验证验证码
     */
    interface OnCheckIdentifyListener{
        void onCheckSuccess();
        void onFailedResult(String msg);
        void onFailed();
    }
    void onCheckIdentify(String username, String identifyCode, OnCheckIdentifyListener listener);

    /**
     * Separates two code-related rejections (onMoreThanIDCode, onLessThanIDCode) from success and
     * from an empty phone number.
     */
    interface OnNextStepListener{
        void onMoreThanIDCode();

        void onLessThanIDCode();

        void onSuccess();

        void onPhoneIsEmpty();
    }

    /**
     * 下一步
     * @param username
     * @param code
     * @param listener
     */
    void onNextStep(String username, String code, OnNextStepListener listener);
}
