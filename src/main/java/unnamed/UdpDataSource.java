/*
 * Reads UDP datagrams from the host and port of a DataSpec URI as a byte stream. open binds a
 * socket, joining the group first for a multicast address; read spreads one datagram over as many
 * calls as needed before blocking for the next; close leaves the group and releases the socket,
 * with BaseDataSource transfer callbacks around these steps.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Objects;

public final class UdpDataSource extends BaseDataSource {
    /**
     * Unread bytes of the last received datagram; zero makes the next read block for a new one.
     */
    public int bytesRemaining;
    public InetAddress address;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public boolean opened;
    private final int socketTimeoutMillis;

    public UdpDataSource(int socketTimeoutMillis) {
        super(true);
        this.socketTimeoutMillis = socketTimeoutMillis;
    }

    @Override
    public final long open(DataSpec dataSpec) throws DataSourceException {
        this.uri = dataSpec.uri;
        String host = this.uri.getHost();
        // A URI without a host throws NullPointerException here, before transferInitializing runs
        // or any socket is created.
        Objects.requireNonNull(host);
        int port = this.uri.getPort();
        this.transferInitializing(dataSpec);
        try {
            this.address = InetAddress.getByName(host);
            InetSocketAddress socketAddress = new InetSocketAddress(this.address, port);
            if (this.address.isMulticastAddress()) {
                this.multicastSocket = new MulticastSocket(socketAddress);
                this.multicastSocket.joinGroup(this.address);
                this.socket = this.multicastSocket;
            } else {
                this.socket = new DatagramSocket(socketAddress);
            }
            // receive() blocks for at most socketTimeoutMillis. read turns that timeout into error code 2002.
            this.socket.setSoTimeout(this.socketTimeoutMillis);
        } catch (SecurityException e) {
            // Security errors map to code 2006 and other I/O failures to 2001; opened stays false,
            // so close will not report transferEnded.
            throw new DataSourceException(e, 2006);
        } catch (IOException e) {
            throw new DataSourceException(e, 2001);
        }
        this.opened = true;
        this.transferStarted(dataSpec);
        return -1L;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final void close() {
        this.uri = null;

        // The group is left before the shared socket is closed, and a failure leaving it is
        // ignored so the socket still gets closed; a second close call does nothing more.
        if (this.multicastSocket != null) {
            try {
                Objects.requireNonNull(this.address);
                this.multicastSocket.leaveGroup(this.address);
            } catch (IOException ignored) {
            }
            this.multicastSocket = null;
        }
        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
        }
        this.address = null;
        this.bytesRemaining = 0;
        if (this.opened) {
            this.opened = false;
            this.transferEnded();
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws DataSourceException {
        if (length == 0) {
            return 0;
        }
        if (this.bytesRemaining == 0) {
            try {
                Objects.requireNonNull(this.socket);
                this.socket.receive(this.packet);
            } catch (SocketTimeoutException e) {
                throw new DataSourceException(e, 2002);
            } catch (IOException e) {
                throw new DataSourceException(e, 2001);
            }
            // bytesTransferred is reported once per datagram with its full length, not per read
            // call.
            this.bytesRemaining = this.packet.getLength();
            this.bytesTransferred(this.bytesRemaining);
        }
        int packetLength = this.packet.getLength();
        int bytesToRead = Math.min(this.bytesRemaining, length);
        // Copies from where the previous read stopped. Example: a 1500-byte datagram read with
        // length 1000 gives bytes 0 to 999; the next read starts at 1500 - 500 = 1000, returns 500
        // and leaves zero remaining.
        System.arraycopy(this.buffer, packetLength - this.bytesRemaining, buffer, offset, bytesToRead);
        this.bytesRemaining -= bytesToRead;
        return bytesToRead;
    }

    /**
     * Reused for every datagram; receive discards any part of a datagram beyond 2000 bytes.
     */
    public final byte[] buffer = new byte[2000];
    public final DatagramPacket packet = new DatagramPacket(this.buffer, 0, 2000);
    public Uri uri;
}
