/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package jp.cq.app.fatninjya.us;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.cq.app.fatninjya.us.permission.C2D_MESSAGE";
    }
}
