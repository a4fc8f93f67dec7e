/*
 * Application subclass that adds nothing beyond the multidex support it inherits.
 */
package games.spearmint.linesandhexa;

import android.support.multidex.MultiDexApplication;

public class Game extends MultiDexApplication {
}
