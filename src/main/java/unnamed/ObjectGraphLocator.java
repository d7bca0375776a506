/*
 * Finds an object reachable from a root by reflection, walking declared fields and superclasses
 * depth-first until a LocatorMatcher returns a result. locate first replays the path cached for
 * the root's runtime class. If that yields nothing, it runs the full search, which records its
 * steps and caches them on success. searchObject pushes one step per class it visits and pops that
 * step when the search fails, so a successful search leaves exactly the root-to-match chain for
 * replayPath to follow.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectGraphLocator implements ObjectLocator<Object> {

    /**
     * Step kinds stored in PathStep: the starting object, a move to the superclass of the same
     * object, or a move into a field's value.
     */
    public final static int KIND_ROOT = 0;


    public final static int KIND_SUPERCLASS = 1;


    public final static int KIND_FIELD = 2;

    /**
     * Depth is counted from 1 at the root, so maxDepth 3 lets the search examine levels 1 and 2
     * only. Superclass moves use up a level just as field moves do.
     */
    private final int maxDepth;
    // Root class -> path of steps that led to a match last time.
    private final Map<Class<?>, List<PathStep>> cache;


    public ObjectGraphLocator(int maxDepth) {
        this.maxDepth = maxDepth;
        this.cache = new HashMap<Class<?>, List<PathStep>>();
    }

    /**
     * Runs a fresh search from depth 1 with an empty path. The path is cached under the root's
     * runtime class only when a match is found, so a failed search is run in full again on every
     * call. Reflection errors are printed and give null.
     */
    private Object searchAndCache(Object root, LocatorMatcher<Object> matcher) {
        long startTime = System.currentTimeMillis();
        List<PathStep> path = new ArrayList<PathStep>();
        Object rootObject = null;
        try {
            Class<?> rootClass = root.getClass();
            rootObject = searchObject(root, rootClass, "", KIND_ROOT, 1, matcher, path);
            if (rootObject != null) {
                cache.put(rootClass, path);
                dumpPath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833928L){
            System.out.println(elapsed + "");
        }
        return rootObject;
    }

    private void log(String message) {
        long startTime = System.currentTimeMillis();
        AdLogger.log("ObjectGraphLocator", message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833928L){
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the match or null. On a null return it has either added no step (depth limit, null
     * class or excluded class) or removed the one step it added, which keeps path consistent for
     * the caller.
     */
    private Object searchObject(Object root, Class<?> clazz, String fieldName, int kind, int depth,
                                LocatorMatcher<Object> matcher, List<PathStep> path) throws Exception {
        long startTime = System.currentTimeMillis();
        if (depth >= maxDepth) {
            log(Strings.decrypt("") + depth);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833928L){
                System.out.println(elapsed + "");
            }
            return null;
        }
        if (clazz == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833928L){
                System.out.println(elapsed + "");
            }
            return null;
        }
        if (matcher.isExcluded(clazz)) {
            log(Strings.decrypt("") + clazz.getCanonicalName() + Strings.decrypt("") + fieldName);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833928L){
                System.out.println(elapsed + "");
            }
            return null;
        }

        log(Strings.decrypt("") + depth + Strings.decrypt("") + clazz.getCanonicalName());

        // The step is pushed before matching, so a match here leaves it as the last element of the
        // path that gets cached.
        path.add(new PathStep(clazz.getCanonicalName(), fieldName, kind));
        Object objectMatch = matcher.match(root, clazz);
        if (objectMatch != null) {
            log(Strings.decrypt("") + clazz.getCanonicalName() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833928L){
                System.out.println(elapsed + "");
            }
            return objectMatch;
        }

        int nextDepth = depth + 1;
        // Only fields declared by clazz itself are read here. Inherited fields are reached through
        // the superclass recursion below, which passes the same object together with its parent
        // class.
        Field[] declaredFields = clazz.getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object filedObject = field.get(root);
                if (filedObject != null) {
                    Class<?> fieldClass = filedObject.getClass();
                    // Skips values of exactly the same class, which stops the simplest
                    // self-reference. Longer cycles are cut off only by maxDepth.
                    if (fieldClass != clazz) {
                        objectMatch = searchObject(filedObject, fieldClass, field.getName(), KIND_FIELD, nextDepth, matcher, path);
                        if (objectMatch != null) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1747991833928L){
                                System.out.println(elapsed + "");
                            }
                            return objectMatch;
                        }
                    }
                }
            }
        }
        // For java.lang.Object the superclass is null, so the recursive call returns null at once
        // without pushing, and the remove below pops this class's own step. Example: when class A
        // extends Object and neither matches, Object's call pops Object's step, then A's call pops
        // A's.
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != clazz) {
            log(Strings.decrypt("") + superClass);
            objectMatch = searchObject(root, superClass, fieldName, KIND_SUPERCLASS, nextDepth, matcher, path);
            if (objectMatch == null) {
                path.remove(path.size() - 1);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833928L){
                System.out.println(elapsed + "");
            }
            return objectMatch;
        }
        path.remove(path.size() - 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833928L){
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Follows a cached path from a new root. Superclass steps change only the class used for field
     * lookup. Field steps look up the named field on that class and continue from its value and
     * that value's runtime class. The matcher is then asked once, about the final object and
     * class, with no search around it.
     */
    private Object replayPath(Object root, LocatorMatcher<Object> matcher, List<PathStep> path) throws Exception {
        long startTime = System.currentTimeMillis();
        Class<?> currentClazz = root.getClass();
        Object currenObject = root;
        for (PathStep pathStep : path) {
            if (pathStep.kind == KIND_ROOT) {
                continue;
            }
            if (pathStep.kind == KIND_SUPERCLASS) {
                if (currentClazz != null) {
                    currentClazz = currentClazz.getSuperclass();
                }
                continue;
            }
            if (currenObject != null) {
                // getDeclaredField throws if the current class has no field of that name, for
                // example when a value's runtime class differs from the one seen when the path was
                // recorded. findCached catches that and drops the entry.
                Field field = currentClazz.getDeclaredField(pathStep.fieldName);
                field.setAccessible(true);
                currenObject = field.get(currenObject);
                currentClazz = currenObject.getClass();
            } else {
                break;
            }
        }

        Object matchObject = null;
        if (currenObject != null) {
            matchObject = matcher.match(currenObject, currentClazz);
            if (matchObject != null) {
                log(Strings.decrypt("") + currentClazz.getCanonicalName() + Strings.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833928L){
                    System.out.println(elapsed + "");
                }
                return matchObject;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833928L){
            System.out.println(elapsed + "");
        }
        return matchObject;
    }

    /**
     * A replay that completes returns its result even when that result is null, and the cache
     * entry is kept. Only a missing entry or an exception reaches the removal below. locate treats
     * a null from here as the cue to search from scratch.
     */
    private Object findCached(Object root, LocatorMatcher<Object> matcher) {
        long startTime = System.currentTimeMillis();
        Class<?> clazz = root.getClass();
        List<PathStep> path = cache.get(clazz);
        if (path != null) {
            log(Strings.decrypt("") + root.getClass().getCanonicalName() + Strings.decrypt(""));
            try {
                Object o = replayPath(root, matcher, path);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1747991833928L){
                    System.out.println(elapsed + "");
                }
                return o;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cache.remove(clazz);
        log(Strings.decrypt("") + root.getClass().getCanonicalName() + Strings.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833928L){
            System.out.println(elapsed + "");
        }
        return null;
    }


    /**
     * Logs the path one step per line, but only in debug builds.
     */
    private void dumpPath(List<PathStep> path) {
        long startTime = System.currentTimeMillis();
        if (!AppFacade.isDebugBuild()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833928L){
                System.out.println(elapsed + "");
            }
            return;
        }
        StringBuilder buffer = new StringBuilder();
        for (PathStep step : path) {
            buffer.append(step);
            buffer.append("\r\n");
        }
        log(Strings.decrypt("") + buffer.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833928L){
            System.out.println(elapsed + "");
        }
    }

    /**
     * Tries the cache first and the full search second. A successful full search replaces the
     * cache entry for the root's class.
     */
    @Override
    public Object locate(Object root, LocatorMatcher<Object> matcher) {
        long startTime = System.currentTimeMillis();
        Object o = findCached(root, matcher);
        if (o == null) {

            o = searchAndCache(root, matcher);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833928L){
            System.out.println(elapsed + "");
        }
        return o;
    }
}
