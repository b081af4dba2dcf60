/*
 * Keeps four 2D vertices (eight floats) in a direct, native-order buffer and binds them as a
 * GLES20 vertex attribute.
 */
package com.tencent.tcmediax.tceffectplayer.playback;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class QuadVertexBuffer {
    public FloatBuffer vertexBuffer;
    public float[] vertices = new float[8];

    public QuadVertexBuffer() {
        // Four bytes per float. GL reads client-side arrays from direct buffers in native byte
        // order.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
    }

    /**
     * The position is rewound first because put() left it at the end. Each vertex is two tightly
     * packed floats, so the stride is 0.
     */
    public void enableAttribute(int index) {
        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(index, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(index);
    }
}
