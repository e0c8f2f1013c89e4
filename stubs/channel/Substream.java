// Stand-in for gRPC's internal RetriableStream.Substream.
package channel;

public abstract class Substream {
}
