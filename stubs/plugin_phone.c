/* Stand-in for the plug-in's native library plugin_phone: it only has to load. */
