// Stand-in for the FirePhoenix keep-alive SDK (com.fire.phoenix), which no registry serves: does nothing.
package com.fire.phoenix;

public final class FirePhoenix {
    private FirePhoenix() {
    }

    public static void keepAlive() {
    }
}
