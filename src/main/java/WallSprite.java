/*
 * Plain sprite for a wall, showing its whole image as one frame.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class WallSprite extends Sprite
{
	public WallSprite(Image image){
		super(image);
	}
	
}
