package unnamed;

public abstract class ResourceResolver {

    // A resolver whose lookup never matches, so resolve always falls back to ResolvedResource.of
    public static ResourceResolver defaultEmpty() {
        return new ResourceResolver() {
            @Override
            public ResolvedResource lookup(String name) {
                return null;
            }
        };
    }

    public final ResolvedResource resolve(String name) {
        ResolvedResource resource = this.lookup(name);
        if (resource == null) {
            resource = ResolvedResource.of(name);
        }

        return resource;
    }

    public abstract ResolvedResource lookup(String name);
}
