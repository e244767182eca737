// Stand-in for Iris's NamespacedId: a namespace and a name, printed namespace:name.
package net.irisshaders.iris.shaderpack.materialmap;

public record NamespacedId(String namespace, String name) {
    @Override
    public String toString() { return namespace + ":" + name; }
}
