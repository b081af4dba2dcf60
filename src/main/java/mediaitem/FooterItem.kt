package mediaitem

/** The picker grid's last row: room below the last cells. */
class FooterItem
