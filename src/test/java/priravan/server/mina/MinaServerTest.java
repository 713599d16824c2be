/*
 * Starts a MinaServer on a free local port, connects a NIO client with the matching object
 * serialization codec, and checks the server handler's list after sending a two-element status
 * list, a Date and a String. Writes are asynchronous, so sizes are polled or waited for.
 */
package priravan.server.mina;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.Test;

import priravan.server.model.ServerStatusMinaModel;

public class MinaServerTest {

	/**
	 * 状态列表替换存储, 其他类被拒绝, 字符串清空列表
	 */
	@Test
	public void listIsStoredAndStringClearsIt() throws Exception {
		int port;
		// Port 0 yields a free port; the socket is closed so MinaServer can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MinaServer server = new MinaServer(port);
		NioSocketConnector connector = new NioSocketConnector();
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new ObjectSerializationCodecFactory()));
		connector.setHandler(new IoHandlerAdapter());
		IoSession session = connector.connect(new InetSocketAddress("127.0.0.1", port))
				.awaitUninterruptibly().getSession();

		session.write(new ArrayList<ServerStatusMinaModel>(Arrays.asList(
				new ServerStatusMinaModel(), new ServerStatusMinaModel())));
		awaitSize(server, 2);
		session.write(new Date());// 不在接受列表, 列表不变
		// A fixed wait is used because an unchanged size gives nothing to poll for.
		Thread.sleep(500);
		assertEquals(2, server.getServerhandler().getList().size());
		session.write("状态");
		awaitSize(server, 0);
		connector.dispose();
	}

	private static void awaitSize(MinaServer server, int size) throws InterruptedException {
		// Polls at most 100 times at 50 ms, about 5 seconds, before asserting.
		for (int i = 0; i < 100 && server.getServerhandler().getList().size() != size; i++) {
			Thread.sleep(50);
		}
		assertEquals(size, server.getServerhandler().getList().size());
	}

}
