/*
 * Finds a device endpoint either through a DiscoveryRequest or by waiting for a UDP broadcast on
 * port 55555, and confirms candidates with a handshake. Both discover methods return null rather
 * than throwing when nothing is found. Each probe goes through probe, which reduces a
 * HandshakeRequest to true or false.
 */
package nl.daldevio.android.initialization;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.VersionResponse;
import nl.daldevio.device.address.DeviceAddress;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.HandshakeRequest;
import nl.daldevio.discovery.DiscoveryRequest;

/**
 * A class for handling DaldeVio discovery.
 *
 */
final class DiscoveryHelper
{
	private static String TAG = "Discovery";
	
	static Endpoint discoverExternal()
	{
		// Stays null when the fetched address has no IP or the request throws.
		Endpoint discovered = null;
		try
		{
			DiscoveryRequest discovery = new DiscoveryRequest();
			DeviceAddress address = discovery.fetchDiscovery();
			if (address.getIp() == null)
			{
				Log.v(TAG, "External discovery found no address.");
			} else
			{
				discovered = new Endpoint(address.getIp(), address.getPort());
				Log.v(TAG, "External discovery found address: "
					+discovered.toString());
			}
		} catch (ApiException ex)
		{
			Log.w(TAG, "External discovery failed: " +ex.getMessage());
		}
		
		return discovered;
	}
	
	static Endpoint discoverBroadcast()
	{
		DatagramSocket socket = null;
		try
		{
			Endpoint discovered = null;
			// listen for first broadcast with 'DaldeVio' in it (or timeout
			// after 12 seconds)
			socket = new DatagramSocket(55555, InetAddress.getByName("0.0.0.0"));
			byte[] receiveData = new byte[100];
			DatagramPacket receivePacket = new DatagramPacket(receiveData,
				receiveData.length);
			// receive waits up to 12000 ms and throws on timeout, which the catch turns into null.
			// Only the first packet is examined, so a packet without the marker also yields null.
			socket.setSoTimeout(12000);
			socket.receive(receivePacket);
			String data = new String(receiveData);
			if (data.indexOf("DaldeVio") >= 0)
			{
				Log.d(TAG, "Received DaldeVio broadcast packet from: "
					+receivePacket.getAddress().getHostAddress() +":"
					+Integer.toString(receivePacket.getPort()));
				// probe...
				discovered = new Endpoint(
					receivePacket.getAddress().getHostAddress(),
					receivePacket.getPort());
				// Probes the sender's address and source port with the 1000 ms connect timeout.
				if (!probe(discovered, true))
					discovered = null;
			}
			return discovered;
		} catch (Exception ex)
		{
			Log.w(TAG, "An exception was thrown while listening for "
				+"broadcasts: "+ex.getClass().getSimpleName());
		} finally
		{
			if (socket != null)
				socket.close();
		}
		return null;
	}
	
	static boolean checkAddress(String address)
	{
		// probe address...
		return probe(new Endpoint(address, 80, ""), false);
	}
	
	/**
	 * Returns true only when performGet succeeds, and any ApiException gives false. When safe is
	 * true the connect timeout is 1000 ms, otherwise 200 ms, so checkAddress gives up quickly.
	 */
	static boolean probe(Endpoint target, boolean safe)
	{
		HandshakeRequest probe = new HandshakeRequest(target);
		probe.setRetryCount(1);
		probe.setConnectTimeout(safe ? 1000 : 200);
		try
		{
			VersionResponse version = probe.performGet();
			Log.v(TAG, "Found a DaldeVio: "
				+version.getVersionInfo().getValue());
			return true;
		} catch (ApiException ex) {}
		return false;
	}
}
