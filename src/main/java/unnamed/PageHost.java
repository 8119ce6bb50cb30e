package unnamed;

/**
 * A screen that loads a page only to learn about it (its title, whether it loads).
 */
public interface PageHost {
}
