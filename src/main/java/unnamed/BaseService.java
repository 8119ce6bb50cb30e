package unnamed;

/**
 * Base of the factories that hand out the app's shared services.
 */
public abstract class BaseService {
}
