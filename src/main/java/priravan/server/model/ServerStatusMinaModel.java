/*
 * Fieldless serializable status object, sent inside a list through MINA's object serialization
 * codec.
 */
package priravan.server.model;

import java.io.Serializable;

/**
 * 服务器状态, 客户端经MINA序列化发送
 */
public class ServerStatusMinaModel implements Serializable {

	private static final long serialVersionUID = 1L;

}
