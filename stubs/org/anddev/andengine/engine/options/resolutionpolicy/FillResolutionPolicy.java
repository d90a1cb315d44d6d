// Stands in for AndEngine GLES1: the policy that fills the screen, which only a renderer would read.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
