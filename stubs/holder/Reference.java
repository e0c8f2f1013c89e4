// Stand-in for a gRPC internal holder of an outer instance.
package holder;

public abstract class Reference {
    public Object value;
}
