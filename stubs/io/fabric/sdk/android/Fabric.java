// Stand-in for Fabric, which starts the crash and analytics kits: it writes the kits it is given to
// the log under the tag Fabric.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "started with " + Arrays.toString(kits));
    }
}
