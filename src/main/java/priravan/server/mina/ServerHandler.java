/*
 * Keeps the latest status list sent by any client. Each received message replaces the whole list,
 * so getList returns the newest snapshot.
 */
package priravan.server.mina;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

import priravan.server.model.ServerStatusMinaModel;

public class ServerHandler extends IoHandlerAdapter {

	/**
	 * One handler serves every session, so all clients share this list. It starts empty until the
	 * first message arrives.
	 */
	private List<ServerStatusMinaModel> list = new ArrayList<ServerStatusMinaModel>();

	public synchronized void setList(List<ServerStatusMinaModel> list) {
		this.list = list;
	}

	public List<ServerStatusMinaModel> getList() {
		synchronized (list) {
			return list;
		}
	}

	/**
	 * 创建链接
	 */
	public void sessionCreated(IoSession session) throws Exception {
		System.out.println("创建链接");
	}

	/**
	 * 打开链接
	 */
	public void sessionOpened(IoSession session) throws Exception {
		System.out.println("打开链接");
	}

	/**
	 * 接收信息
	 */
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		// A received List is stored as it is. Any other message replaces the list with a new empty
		// one, so a String both clears the list and is printed.
		if (message instanceof List) {
			setList((List) message);
		} else {
			setList(new ArrayList<ServerStatusMinaModel>());
		}
		if (message instanceof String) {
			System.out.println(message);
		}
	}

	/**
	 * 空闲时不做处理
	 */
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
	}

}
