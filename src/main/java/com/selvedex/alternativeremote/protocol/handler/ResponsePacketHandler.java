/*
 * Sends incoming response packets to the task the session currently has running.
 */
package com.selvedex.alternativeremote.protocol.handler;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.task.ITask;

/**
 * This class is responsible to handle {@link IncomingPacket}s which are
 * responses from car device.
 */
public class ResponsePacketHandler implements PacketHandler {
	private CarRemoteSession session;

	public ResponsePacketHandler(CarRemoteSession session) {
		this.session = session;
	}

	@Override
	public boolean handlePacket(IncomingPacket packet) throws Exception {
		// Only the session's current task sees the response, and its return value decides whether
		// the packet counts as handled. With no current task, the packet is not handled.
		ITask currentTask = session.getCurrentTask();
		if (currentTask != null) {
			return currentTask.onResponseReceived(packet);
		}
		return false;
	}
}
