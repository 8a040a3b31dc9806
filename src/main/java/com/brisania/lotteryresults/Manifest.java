/*
 * Holds the package's C2D_MESSAGE permission name as a constant for code lookups.
 */
package com.brisania.lotteryresults;

public final class Manifest {
        public static final class permission {
                public static final java.lang.String C2D_MESSAGE = "com.brisania.lotteryresults.pick4cash4.permission.C2D_MESSAGE";
        }
}
