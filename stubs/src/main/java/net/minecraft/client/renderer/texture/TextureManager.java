// Stand-in for the game's texture manager: textures load from the mod's resources.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final ClassLoader resources;
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public TextureManager(ClassLoader resources) {
        this.resources = resources;
    }

    public AbstractTexture getTexture(ResourceLocation location) {
        return this.textures.computeIfAbsent(location, id -> {
            // A missing file is only printed once; an empty texture is cached regardless.
            if (this.resources.getResource("assets/" + id.namespace() + "/" + id.path()) == null)
                System.out.println("missing texture " + id);
            return new AbstractTexture();
        });
    }
}
