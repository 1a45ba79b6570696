/* Stand-in for the Bukkit server API: console messages go to standard output. */
package org.bukkit;

public class Bukkit {

	private static final ConsoleCommandSender console = new ConsoleCommandSender();

	public static class ConsoleCommandSender {
		public void sendMessage(String message) {
			System.out.println(message);
		}
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

}
