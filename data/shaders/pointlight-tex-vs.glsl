// Level, door and stairs meshes: world-space vertices, lit per fragment
// by a point light (see light-tex-fs.glsl).
attribute vec3 a_position;
attribute vec3 a_normal;
attribute vec2 a_texCoord0;

uniform mat4 u_projTrans;

varying vec2 v_texCoord;
varying vec3 v_worldPos;
varying vec3 v_normal;

void main()
{
    v_texCoord = a_texCoord0;
    v_worldPos = a_position;
    v_normal = a_normal;
    gl_Position = u_projTrans * vec4(a_position, 1.0);
}
