/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package cn.ixrifen.fmarsserver;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.ixrifen.fmarsserver.permission.JPUSH_MESSAGE";
    }
}
