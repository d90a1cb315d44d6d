// Stands in for AndEngine GLES1: the type under which listeners receive a shape.
package org.anddev.andengine.entity.shape;

public interface IShape {
}
