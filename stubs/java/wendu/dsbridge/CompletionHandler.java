// Stand-in for DSBridge CompletionHandler: how a Java method exposed to the page returns its answer.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
