// Stand-in for the marker constant of gRPC's internal RetriableStream.
package rpc;

public final class Marker {
}
