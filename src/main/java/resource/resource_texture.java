package resource;

/** a texture that the g3d materials take */
public class resource_texture extends resource_textureFile {
}
