/*
 * Recolours an image on the GPU through a lookup table held in a second texture. The fragment
 * shader treats that texture as a square grid of tiles, one per blue level, each tile a
 * red-by-green table. It picks the two blue tiles around the input colour, interpolates red and
 * green inside each, blends between them and finally mixes the result with the original by
 * intensity. i() finds the uniform locations, while h() and j() pass on intensity, the LUT width
 * and tile counts derived from the width reported by t().
 */
package unnamed;

import android.opengl.GLES20;

public class LutFilter extends o51 {

    public int intensityLocation;

    public int resLocation;

    public int hTileLocation;

    public int vTileLocation;

    /**
     * Blend factor between input and mapped colour: 0 keeps the input, 1 gives the full mapping,
     * and larger values extrapolate past it before the shader clamps to 0..1.
     */
    public float intensity;

    public LutFilter() {
        // Defaults to full strength.
        this(1.0f);
    }

    public LutFilter(float intensity) {
        // Worked example for a 512-pixel LUT with 8 tiles per axis: red and green get floor(512/8
        // - 1) = 63 steps and blue 8*8 - 1 = 63. A source blue of 0.5 gives 31.5, so floor 31 and
        // ceil 32; tile 31 sits at row 31/8 = 3, column 31 - 24 = 7, pixel offset (7*64, 3*64) =
        // (448, 192). The fraction 0.5 then blends the two tiles equally. Alpha is divided out
        // before the lookup and multiplied back afterwards.
        super("precision mediump float; // highp recommended because otherwise the values can beyond the range.\n\n// Input Image #INPUT_TYPE is replaced with the input image type. ex. sampler2D or samplerExternalOES\nuniform sampler2D inputImageTexture;\n\n// Lut-Texture with config MIN_FILTER and MAG_FILTER: GL_NEAREST, WRAP_S and WRAP_T: CLAMP_TO_EDGE, MIPMAP: NO!!!\nuniform sampler2D inputImageTexture2;\n\nuniform float u_texRes;     // Texture-Resolution, must be power of 2: 64, 128, 256, 512, 1024, 2048, 4096\nuniform float u_hTileCount; // Horizontal Blue Tiles\nuniform float u_vTileCount; // Vertical Blue Tiles\nuniform float intensity;  // Internsity of the mapped color range(0.0 - 1.0). (Values over 1.0 are possible and do intense the color differenz it's a nice effect.)\n\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n\nconst float EPSILON = 0.000001;\n\n// Try to get the exact pixel of the lut map image\nvec3 lutColor(int texPosX, int texPosY) {\n    return texture2D(inputImageTexture2, (0.5 / u_texRes) + vec2(float(texPosX), float(texPosY)) / u_texRes).rgb;\n}\n\nvec3 bilinearInterpolate(vec3 cRfGf, vec3 cRfGc, vec3 cRcGf, vec3 cRcGc, float redFract, float greenFract) {\n    return mix(mix(cRfGf, cRcGf, redFract), mix(cRfGc, cRcGc, redFract), greenFract);\n}\n\nvoid main() {\n    vec4 inputColor = clamp(texture2D(inputImageTexture, textureCoordinate), 0.0, 1.0);\n\n    // Revert premultiplied alpha\n    vec3 sourceColor = vec3(inputColor.rgb / max(inputColor.a, EPSILON));\n\n    //float rRange = floor(u_texRes / u_hTileCount - 1.0);\n    //float gRange = floor(u_texRes / u_vTileCount - 1.0);\n    //float bRange = floor(u_hTileCount * u_hTileCount - 1.0);\n\n    vec3 ranges;\n    ranges.r = floor(u_texRes / u_hTileCount - 1.0);\n    ranges.g = floor(u_texRes / u_vTileCount - 1.0);\n    ranges.b = floor(u_hTileCount * u_vTileCount - 1.0);\n\n    ivec3 floorColor = ivec3(sourceColor * ranges);\n    ivec3 ceilColor  = ivec3(ceil(sourceColor * ranges));\n\n    ivec2 tileCount = ivec2(u_hTileCount, u_vTileCount);\n\n    ivec2 tileFloor; // Blue tile index\n    tileFloor.y = floorColor.b / tileCount.x;\n    tileFloor.x = floorColor.b - (tileFloor.y * tileCount.x);\n\n    ivec2 tileCeil; // Blue tile index\n    tileCeil.y = ceilColor.b / tileCount.x;\n    tileCeil.x = ceilColor.b - (tileCeil.y * tileCount.x);\n\n    // Map tile index to tile pixel pos.\n    tileFloor *= ivec2(u_texRes) / tileCount;\n    tileCeil  *= ivec2(u_texRes) / tileCount;\n\n    vec3 lutPrecisionFracts = fract(sourceColor * ranges);\n\n    // Interpolate between red and green\n    vec3 lutColorFB = bilinearInterpolate(\n        lutColor(tileFloor.x + floorColor.r, tileFloor.y + floorColor.g),\n        lutColor(tileFloor.x + floorColor.r, tileFloor.y + ceilColor.g),\n        lutColor(tileFloor.x + ceilColor.r,  tileFloor.y + floorColor.g),\n        lutColor(tileFloor.x + ceilColor.r,  tileFloor.y + ceilColor.g),\n        lutPrecisionFracts.r,\n        lutPrecisionFracts.g\n    );\n    vec3 lutColorCB = bilinearInterpolate(\n        lutColor(tileCeil.x + floorColor.r, tileCeil.y + floorColor.g),\n        lutColor(tileCeil.x + floorColor.r, tileCeil.y + ceilColor.g),\n        lutColor(tileCeil.x + ceilColor.r,  tileCeil.y + floorColor.g),\n        lutColor(tileCeil.x + ceilColor.r,  tileCeil.y + ceilColor.g),\n        lutPrecisionFracts.r,\n        lutPrecisionFracts.g\n    );\n\n    // Interpolate between the blue values\n    vec3 interpolation = mix(lutColorFB, lutColorCB, lutPrecisionFracts.b);\n\n    // Mix the intensity and do premultiplie alpha\n    gl_FragColor = clamp(mix(inputColor, vec4(interpolation.rgb * inputColor.a, inputColor.a), intensity), 0.0, 1.0);\n}\n\n\n\n");
        this.intensity = intensity;
    }

    @Override
    public void h() {
        super.h();
        n(this.intensityLocation, this.intensity);

        // A 512px wide LUT uses 8 tiles per axis, any other size 5
        int texRes = t().getWidth();
        // With 5 tiles each of red and green gets floor(width/5 - 1) steps, so a 125-pixel LUT
        // would give 24, matching 5*5 - 1 = 24 for blue.
        float hTiles = (texRes == 512 ? 8.0f : 5.0f);
        float vTiles = hTiles;

        n(this.resLocation, texRes);
        n(this.hTileLocation, hTiles);
        n(this.vTileLocation, vTiles);

    }

    @Override
    public void i() {
        super.i();

        // The lookups run after super.i() on the program b() returns; glGetUniformLocation gives
        // -1 for a name the linked shader does not use, so these names must match the uniforms
        // declared in the source above.
        int program = b();

        this.intensityLocation = GLES20.glGetUniformLocation(program, "intensity");
        this.resLocation = GLES20.glGetUniformLocation(program, "u_texRes");
        this.hTileLocation = GLES20.glGetUniformLocation(program, "u_hTileCount");
        this.vTileLocation = GLES20.glGetUniformLocation(program, "u_vTileCount");
    }

    @Override
    public void j() {
        super.j();
        // Re-applies the stored intensity through setIntensity, then repeats the width and tile
        // setup of h().
        setIntensity(this.intensity);

        int texRes = t().getWidth();
        float hTiles = (texRes == 512 ? 8.0f : 5.0f);
        float vTiles = hTiles;
        n(this.resLocation, texRes);
        n(this.hTileLocation, hTiles);
        n(this.vTileLocation, vTiles);
    }

    public float getIntensity() {
        return this.intensity;
    }

    /**
     * Stores the value and hands it to n with intensityLocation, so its effect relies on i()
     * having set that location.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
        n(this.intensityLocation, intensity);
    }
}
