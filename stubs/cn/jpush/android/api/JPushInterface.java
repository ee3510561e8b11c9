// Stand-in for the push SDK's public interface (its Android SDK is not served):
// the names of the registration broadcast that the push service sends.
package cn.jpush.android.api;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
}
