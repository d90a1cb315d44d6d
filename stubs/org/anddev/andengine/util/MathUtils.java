// Stands in for AndEngine GLES1: the one random source, which tests may seed.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {

    public static final Random RANDOM = new Random();
}
