package com.calroro.metrow10launcher.dao;

/**
 * Start-menu store kept by MainActivity. The start menu lists the installed apps directly, so
 * nothing is stored through it.
 */
public class StartMenuDao {
}
