/*
 * Holds one custom permission name as a string constant.
 */
package weltanor.game.packagename;

public final class Manifest {
  public static final class permission {
    public static final String packagename = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.app.packagename";
  }
}
