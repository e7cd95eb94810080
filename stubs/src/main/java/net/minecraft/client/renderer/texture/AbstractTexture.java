// Stand-in for a loaded texture; the stand-in draws no pixels, so its filter changes nothing.
package net.minecraft.client.renderer.texture;

public class AbstractTexture {
    public void setFilter(boolean blur, boolean mipmap) {
    }
}
