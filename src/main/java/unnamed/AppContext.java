package unnamed;

/**
 * The SDK core under its other name: every AppContext.x() call is AppFacade's.
 */
public class AppContext extends AppFacade {
}
