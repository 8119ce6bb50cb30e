/*
 * Passes 16 to the base chooser when a depth buffer is wanted, else 0.
 */
package unnamed;

final class DepthConfigChooser extends EglConfigChooser
{

    public DepthConfigChooser(BaseGLSurfaceView view, boolean withDepthBuffer)
    {
        super(view, withDepthBuffer ? 16 : 0);
        this.view = view;
    }

    final BaseGLSurfaceView view;
}
