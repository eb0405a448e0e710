// Stand-in for a GPU image filter (no GL here): holds its parameters.
package unnamed;

public class ImageBlendFilter extends TwoInputFilter {
}
