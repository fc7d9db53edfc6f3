/*
 * Supplies TLS sockets for one HttpsURLConnection opened on an IP address. Only the layered
 * createSocket, which wraps an existing socket in TLS, replaces the peer host and SNI name with
 * the connection's Host header. The other overloads and both cipher lists pass straight to the
 * platform's default factory.
 */
package com.bokecc.ccdocview.view;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for a connection opened on a resolved IP: the handshake names the original host (the
 * connection's Host header) so the server picks the right certificate.
 */
public class HttpsSocketFactory extends SSLSocketFactory {
    private final HttpsURLConnection connection;
    /**
     * Fixed when the object is built, so a later change to the default factory does not affect
     * this instance.
     */
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public HttpsSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
        // The Host header carries the real host name. Without the header, the given host, often
        // the IP itself, is used as is.
        String peerHost = connection.getRequestProperty("Host");
        if (peerHost == null) {
            peerHost = host;
        }
        // peerHost, not the IP, becomes the socket's peer host.
        SSLSocket socket = (SSLSocket) delegate.createSocket(plain, peerHost, port, autoClose);
        SSLParameters params = socket.getSSLParameters();
        // SNIHostName throws IllegalArgumentException for an IP literal. That happens when no Host
        // header is set and host is an IP.
        params.setServerNames(Collections.singletonList(new SNIHostName(peerHost)));
        socket.setSSLParameters(params);
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * These overloads neither read the Host header nor set SNI.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
