// Stand-in for AndEngine (the host engine, not rebuilt): no GL here, so there is nothing to manage.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
