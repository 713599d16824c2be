/*
 * Starts a MINA TCP server that decodes serialized Java objects and passes each one to a single
 * ServerHandler. The constructor creates the NIO acceptor and calls start, so creating the object
 * brings the server up.
 */
package priravan.server.mina;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class MinaServer {

	/**
	 * 连接接受器 服务器端
	 */
	private IoAcceptor acceptor = null;

	/**
	 * 端口号
	 */
	private int port = 9527;
	/**
	 * 服务器MINA处理类
	 */
	private ServerHandler serverhandler = new ServerHandler();

	public ServerHandler getServerhandler() {
		return serverhandler;
	}

	/**
	 * 构造函数
	 * @param port
	 */
	public MinaServer(int port) {
		this.port = port;
		acceptor = new NioSocketAcceptor();
		start();
		System.out.println("MINA服务初始化完成~");
	}

	public boolean start() {
		boolean issuccess = false;

		ObjectSerializationCodecFactory oscf = new ObjectSerializationCodecFactory();
		oscf.setDecoderMaxObjectSize(1024 * 1024);
		oscf.setEncoderMaxObjectSize(1024 * 1024);
		// Only these two class names may be deserialized. A client can send an ArrayList of
		// ServerStatusMinaModel and nothing else.
		oscf.accept("java.util.ArrayList", "priravan.server.model.ServerStatusMinaModel");// 只接受状态列表

		// This filter is added before the codec, so incoming data is logged as raw bytes before it
		// is decoded.
		acceptor.getFilterChain().addLast("logger", new LoggingFilter());// 日志记录类
		acceptor.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(oscf));
		acceptor.setHandler(serverhandler);
		acceptor.getSessionConfig().setReadBufferSize(20480);
		// A session with no reads or writes for 10 seconds fires sessionIdle, which the handler
		// ignores.
		acceptor.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);
		acceptor.getSessionConfig().setWriteTimeout(10);
		try {
			// If binding fails, the error is printed and start returns false instead of throwing.
			acceptor.bind(new InetSocketAddress(port));
			issuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return issuccess;
	}

	/**
	 * 启动服务, 端口取第一个参数, 默认9527
	 * @param args
	 */
	public static void main(String[] args) {
		// A non-numeric first argument throws NumberFormatException before any server is created.
		new MinaServer(args.length > 0 ? Integer.parseInt(args[0]) : 9527);
	}

}
