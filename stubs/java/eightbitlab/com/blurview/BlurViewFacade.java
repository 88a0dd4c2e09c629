// Stand-in for the BlurView library's eightbitlab.com.blurview.BlurViewFacade (the library is not
// to be had here): the settings chain that setupWith returns.
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);
}
